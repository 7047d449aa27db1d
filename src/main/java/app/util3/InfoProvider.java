/*
 * Single-method source of one value that putInfo stores under a key.
 */
package app.util3;

public  interface InfoProvider  {

	Object getInfo();
}
