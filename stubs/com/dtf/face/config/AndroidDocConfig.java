// Stand-in for the face-verification SDK's AndroidDocConfig: one verification step of a session.
package com.dtf.face.config;

public class AndroidDocConfig {
}
