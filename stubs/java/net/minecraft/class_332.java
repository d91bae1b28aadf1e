package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's DrawContext: keeps each text drawn, with its place and colour. */
public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        drawn.add(String.format("%s at %d,%d #%06X", text, x, y, color));
    }
}
