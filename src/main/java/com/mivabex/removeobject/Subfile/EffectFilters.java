/*
 * Builds every effect from one function, tone, which combines a saturation change with a
 * per-channel scale and a shared offset in a single colour matrix. The applyEffect methods differ
 * only in their arguments, and each sets a fresh filter that replaces any earlier one, so effects
 * never stack. applyOriginal removes the filter altogether, leaving the view's colour filter null.
 */
package com.mivabex.removeobject.Subfile;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's colour effects, each a colour filter set on an ImageView.
 */
public class EffectFilters {

    /**
     * Saturation (0 grey, 1 unchanged), then each channel scaled and shifted by the same amount.
     */
    public static ColorMatrixColorFilter tone(float saturation, float red, float green, float blue, float shift) {
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation weights the channels by luminance, so 0 gives the same grey in all three
        // and values above 1 push colours apart.
        matrix.setSaturation(saturation);
        // postConcat runs this matrix after the saturation one. Each colour row gives out = in *
        // scale + shift, in 0..255 units and clamped to that range; the last row keeps alpha.
        matrix.postConcat(new ColorMatrix(new float[]{
                red, 0, 0, 0, shift,
                0, green, 0, 0, shift,
                0, 0, blue, 0, shift,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey */
    public static void applyEffect1(ImageView view) {
        // Saturation 0 with unit scales leaves only the grey.
        view.setColorFilter(tone(0, 1, 1, 1, 0));
    }

    /** Sepia */
    public static void applyEffect2(ImageView view) {
        view.setColorFilter(tone(0, 1.2f, 1, 0.8f, 0));
    }

    /** Warm */
    public static void applyEffect3(ImageView view) {
        view.setColorFilter(tone(1, 1.2f, 1.05f, 0.85f, 0));
    }

    /** Cool */
    public static void applyEffect4(ImageView view) {
        view.setColorFilter(tone(1, 0.85f, 1, 1.2f, 0));
    }

    /** Inverted */
    public static void applyEffect5(ImageView view) {
        // Example: 0 becomes 255 and 200 becomes 55.
        view.setColorFilter(tone(1, -1, -1, -1, 255));
    }

    /** Faded */
    public static void applyEffect6(ImageView view) {
        view.setColorFilter(tone(0.7f, 0.8f, 0.8f, 0.8f, 40));
    }

    /** Vivid */
    public static void applyEffect7(ImageView view) {
        view.setColorFilter(tone(2, 1, 1, 1, 0));
    }

    /** Bright */
    public static void applyEffect8(ImageView view) {
        view.setColorFilter(tone(1, 1, 1, 1, 50));
    }

    /** Dark */
    public static void applyEffect9(ImageView view) {
        view.setColorFilter(tone(1, 0.7f, 0.7f, 0.7f, 0));
    }

    /** High contrast */
    public static void applyEffect10(ImageView view) {
        // Example: 128 stays 128, 200 becomes 236, and 40 gives -4, which is clamped to 0.
        view.setColorFilter(tone(1, 1.5f, 1.5f, 1.5f, -64));
    }

    /** Rose */
    public static void applyEffect11(ImageView view) {
        view.setColorFilter(tone(1, 1.3f, 0.9f, 1, 0));
    }

    /** Green */
    public static void applyEffect12(ImageView view) {
        view.setColorFilter(tone(1, 0.9f, 1.3f, 0.9f, 0));
    }

    /** Blue */
    public static void applyEffect13(ImageView view) {
        view.setColorFilter(tone(1, 0.9f, 0.9f, 1.4f, 0));
    }

    /** Noir */
    public static void applyEffect14(ImageView view) {
        // Greys first, then stretches: grey 100 becomes 1.6 * 100 - 90 = 70.
        view.setColorFilter(tone(0, 1.6f, 1.6f, 1.6f, -90));
    }

    /** Vintage */
    public static void applyEffect15(ImageView view) {
        view.setColorFilter(tone(0.5f, 1.1f, 1, 0.7f, 20));
    }

    /** Lemon */
    public static void applyEffect16(ImageView view) {
        view.setColorFilter(tone(1, 1.2f, 1.2f, 0.6f, 0));
    }

    /** Night vision */
    public static void applyEffect17(ImageView view) {
        view.setColorFilter(tone(0, 0.3f, 1.2f, 0.3f, 0));
    }

    /** Purple */
    public static void applyEffect18(ImageView view) {
        view.setColorFilter(tone(1, 1.1f, 0.7f, 1.3f, 0));
    }

    /** Muted */
    public static void applyEffect19(ImageView view) {
        view.setColorFilter(tone(0.4f, 1, 1, 1, 0));
    }

    /** Golden */
    public static void applyEffect20(ImageView view) {
        view.setColorFilter(tone(0.8f, 1.3f, 1.1f, 0.5f, 10));
    }

    /** Cyan */
    public static void applyEffect21(ImageView view) {
        view.setColorFilter(tone(1, 0.6f, 1.1f, 1.2f, 0));
    }

    /** Washed out */
    public static void applyEffect22(ImageView view) {
        // Shift 100 lifts black to 100 while the 0.6 scale flattens the range, so 255 ends at 253.
        view.setColorFilter(tone(1.2f, 0.6f, 0.6f, 0.6f, 100));
    }
}
