package ftp;

/**
 * Host-replaceable service of the web container: the host's FTP settings for web uploads.
 */
public interface FtpConfig {
}
