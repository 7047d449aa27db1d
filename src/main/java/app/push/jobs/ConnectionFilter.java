package app.push.jobs;

// Filter of the packets a connection listener gets
public final class ConnectionFilter {
}
