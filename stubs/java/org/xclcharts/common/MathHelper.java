// Stand-in for XCL-Charts' MathHelper: division that gives 0 for a zero divisor.
package org.xclcharts.common;

public class MathHelper {
    private static final MathHelper INSTANCE = new MathHelper();

    public static MathHelper getInstance() {
        return INSTANCE;
    }

    public float div(float v1, float v2) {
        return v2 == 0f ? 0f : v1 / v2;
    }
}
