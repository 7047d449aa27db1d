/*
 * Gives every implementing class the single GlobalApi instance as a constant.
 */
package app.bridge2;

public interface GlobalApiProvider {
    public final  static GlobalApi globalApi = GlobalApi.instance;
}
