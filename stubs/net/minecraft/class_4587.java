package net.minecraft;

import org.joml.Matrix4f;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for the game's MatrixStack of 2D drawing transforms. */
public class class_4587 {
    /**
     * No normal matrix, unlike the game's entries.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    /** push: saves the current transform. */
    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** pop: restores the saved transform. */
    public void method_22909() {
        stack.pop();
    }

    /** translate. */
    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** scale. */
    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    Matrix4f top() {
        return stack.peek();
    }
}
