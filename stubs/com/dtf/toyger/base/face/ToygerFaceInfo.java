// Stand-in for the DTF face SDK's ToygerFaceInfo: one face and the preview frame it was found in.
package com.dtf.toyger.base.face;

import camera.PreviewFrame;

public class ToygerFaceInfo {
    public PreviewFrame frame;
}
