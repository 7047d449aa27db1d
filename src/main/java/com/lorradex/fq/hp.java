package com.lorradex.fq;

// Gives the report that describes this object
public interface hp {
    com.lorradex.jlb.hp hp();
}
