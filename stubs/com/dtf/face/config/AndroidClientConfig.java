// Stand-in for the face-verification SDK's AndroidClientConfig: one verification step of a session.
package com.dtf.face.config;

public class AndroidClientConfig {
}
