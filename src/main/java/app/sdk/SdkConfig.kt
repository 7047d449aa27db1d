package app.sdk

import dns.DnsResolver

/** The SDK's settings from the host: the DNS resolver its requests use, none unless given. */
class SdkConfig(val dnsInstance: DnsResolver?)
