// Stand-in for the face-verification SDK's BisBehavTask: one step of the behaviour log (type only).
package com.dtf.face.network.model;

public class BisBehavTask {
}
