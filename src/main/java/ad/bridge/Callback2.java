/*
 * Callback that receives a single Result through onResult2.
 */
package ad.bridge;

public interface Callback2 {

	void onResult2(Result res);
}
