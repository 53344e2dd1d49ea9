// A stand-in for MagicIndicator's ArgbEvaluatorHolder, written for this app: blends two ARGB colours
// channel by channel.
package net.lucode.hackware.magicindicator.buildins;

public final class ArgbEvaluatorHolder {
    private ArgbEvaluatorHolder() {
    }

    public static int eval(float fraction, int startValue, int endValue) {
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int start = (startValue >>> shift) & 0xFF;
            int end = (endValue >>> shift) & 0xFF;
            color |= (start + Math.round((end - start) * fraction)) << shift;
        }
        return color;
    }
}
