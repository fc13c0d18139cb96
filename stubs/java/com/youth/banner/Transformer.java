// Stands in for the youth Banner 1.x page transformers: the code picks only Default, a plain switch of pages.
package com.youth.banner;

public class Transformer {
    public static final Class<Transformer> Default = Transformer.class;
}
