package com.drasato.upoc.assistant.utils;

import java.util.Comparator;

import io.rong.app.MyClassForUPOC;

/**
 * Orders classes by their expected sign-up time (predictSignTime), latest first.
 */
public class ComparatorDate implements Comparator<MyClassForUPOC> {

    @Override
    public int compare(MyClassForUPOC a, MyClassForUPOC b) {
        return Long.compare(b.getPredictSignTime(), a.getPredictSignTime());
    }
}
