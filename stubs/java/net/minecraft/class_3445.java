package net.minecraft;

/** Stand-in for Minecraft's Stat: one statistic, the same object for the same key. */
public class class_3445 {
}
