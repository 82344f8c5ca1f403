// Stands in for RxTools' QR code helper (called as com.vondear.rxtools.view.b_2): draws a real QR
// code of the text (ZXing core) into an ImageView.
package com.vondear.rxtools.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public class b_2 {
    /** Starts a QR code of the text. */
    public static Builder a(String content) {
        return new Builder(content);
    }

    /** Black on white, 800 px. */
    public static void a(String content, ImageView view) {
        a(content).a(view);
    }

    public static class Builder {
        private final String content;
        private int backColor = Color.WHITE;
        private int codeColor = Color.BLACK;
        private int side = 800;

        Builder(String content) {
            this.content = content;
        }

        public Builder a(int backColor) {
            this.backColor = backColor;
            return this;
        }

        public Builder b(int codeColor) {
            this.codeColor = codeColor;
            return this;
        }

        /** Width and height in px. */
        public Builder c(int side) {
            this.side = side;
            return this;
        }

        /** Empty text: no code (the view is cleared), as RxTools does. */
        public void a(ImageView view) {
            if (content == null || content.length() == 0) {
                view.setImageBitmap(null);
                return;
            }
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            }
            int[] pixels = new int[side * side];
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) pixels[y * side + x] = matrix.get(x, y) ? codeColor : backColor;
            }
            view.setImageBitmap(Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888));
        }
    }
}
