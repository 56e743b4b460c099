/*
 * Tracks one pointer as a reference point and a current point and gives the movement between them;
 * update moves the reference to the current point, so each step measures from the last.
 */
package com.dravibex.tichu.global;

import android.graphics.PointF;

public class Finger {
    public PointF down = new PointF();
    public PointF move = new PointF();
    
    public Finger( float x, float y ) {
        down.x = x;
        down.y = y;
    }
    public void moveTo( float x, float y ) {
        move.x = x;
        move.y = y;
    }
    public void updateTo( float x, float y ) {
        down.x = x;
        down.y = y;
    }
    /**
     * For example, down (10, 10) with moveTo(15, 12) gives dx 5 and dy 2. Before any moveTo, move
     * is (0, 0).
     */
    public float dx() {
        return move.x - down.x;
    }
    public float dy() {
        return move.y - down.y;
    }
    public void update() {
        down.x = move.x;
        down.y = move.y;
    }
    public void offset( float dx, float dy ) {
        down.x -= dx;
        down.y -= dy;
    }
}
