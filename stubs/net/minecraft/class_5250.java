package net.minecraft;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

/** Stand-in for the game's MutableText: a literal or translated piece followed by appended texts. */
public class class_5250 implements class_2561 {
    private final String content;
    /** Null for a literal; the arguments of a translation otherwise. */
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, Object[] args) {
        this.content = content;
        this.args = args;
    }

    /** append. */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(args == null ? content : translate());
        siblings.forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    /** A missing key shows as the key itself, as in the game. */
    private String translate() {
        String format = TRANSLATIONS.getOrDefault(content, content);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        try {
            // Accepts any String.format specifier; the game takes only %s, %n$s and %%.
            return String.format(format, shown);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
