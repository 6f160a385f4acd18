// Stand-in for the game's native library cocos2dcpp: a Robolectric shadow that receives the pay result.
package cocos2dcpp;

import com.valritro.crazybirdfeng.JniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniHelper.class)
public class ShadowJniHelper {

	public static String result;
	public static String billingIndex;

	@Implementation
	protected static void payResultNative(String result, String billingIndex) {
		System.out.println("game receives pay result: " + result + ", paycode: " + billingIndex);
		ShadowJniHelper.result = result;
		ShadowJniHelper.billingIndex = billingIndex;
	}
}
