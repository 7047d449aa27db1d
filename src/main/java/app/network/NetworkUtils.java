package app.network;

// A custom network setup handed to the mediation SDK init
public class NetworkUtils {
}
