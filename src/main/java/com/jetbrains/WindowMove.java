package com.jetbrains;

import java.awt.Window;

@Service
@Provided
public interface WindowMove {
    /**
     * Takes only the mouse's horizontal position; no vertical coordinate is passed.
     */
    void startMovingTogetherWithMouse(Window dialog, int mouseX);
}
