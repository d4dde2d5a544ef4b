/*
 * Stand-in for SpinKit's WanderingCubes, which no registry here serves: two cubes that travel
 * round the edge of the drawable's square, half a lap apart, turning as they go.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class WanderingCubes extends Sprite {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WanderingCubes() {
        // The cube colour is fixed in this stub, whereas SpinKit's sprites take their colour
        // through setColor, which its SpinKitView calls.
        paint.setColor(Color.rgb(46, 94, 58));
    }

    @Override
    protected long cycleMillis() {
        return 1800;
    }

    @Override
    protected void drawFrame(Canvas canvas, float fraction) {
        Rect bounds = getBounds();
        float side = Math.min(bounds.width(), bounds.height());
        float cube = side / 4;
        float track = side - cube;
        for (int i = 0; i < 2; i++) {
            float lap = ((fraction + i * 0.5f) % 1f) * 4;
            int edge = (int) lap;
            float along = (lap - edge) * track;
            float x = edge == 0 ? along : edge == 1 ? track : edge == 2 ? track - along : 0;
            float y = edge == 0 ? 0 : edge == 1 ? along : edge == 2 ? track : track - along;
            canvas.save();
            canvas.translate(bounds.left + x + cube / 2, bounds.top + y + cube / 2);
            canvas.rotate(fraction * 360);
            canvas.drawRect(-cube / 2, -cube / 2, cube / 2, cube / 2, paint);
            canvas.restore();
        }
    }
}
