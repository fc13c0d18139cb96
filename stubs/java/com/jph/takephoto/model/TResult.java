// Stands in for TakePhoto's result: the picked images.
package com.jph.takephoto.model;

import java.util.Collections;
import java.util.List;

public class TResult {
    private final List<TImage> images;

    public TResult(TImage image) {
        images = Collections.singletonList(image);
    }

    public List<TImage> getImages() {
        return images;
    }
}
