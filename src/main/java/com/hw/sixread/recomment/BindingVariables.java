package com.hw.sixread.recomment;

// Variable ids used by the generated bindings
public class BindingVariables {
    /**
     * Both ids must match the case labels in every item binding's variable switch.
     */
    public static final int RECOMMEND_EVENT_ID = 18;
    public static final int BOOK_RECOMMEND_ID = 3;
}
