package com.lorradex.jlb;

// A named report with a JSON payload
public interface hp {
    String name();

    String payload();
}
