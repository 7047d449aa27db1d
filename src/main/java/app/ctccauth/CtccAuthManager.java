package app.ctccauth;

/** Manager of the telecom carrier login. */
public class CtccAuthManager {
}
