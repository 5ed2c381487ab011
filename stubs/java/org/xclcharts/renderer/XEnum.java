// Stand-in for XCL-Charts' XEnum: the enum values the app's dial uses.
package org.xclcharts.renderer;

public class XEnum {
    public enum PointerStyle {
        TRIANGLE
    }

    public enum Location {
        BOTTOM
    }
}
