package app.push.jobs;

// The push account the app registered
public final class AccountInfo {
    public String account;
    public String token;
    public String security;
    public String appId;
}
