package com.cybelio.poster.maker;

// this call when need to flip both direction (means vertically+horizontaly )
public class FlipBothDirectionsEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        // 3 asks for both flips together, horizontal (1) plus vertical (2).
        return 3;
    }
}
