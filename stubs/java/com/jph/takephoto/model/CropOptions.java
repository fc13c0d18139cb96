// Stands in for TakePhoto's crop options: the stand-in does no cropping, so it holds nothing.
package com.jph.takephoto.model;

public class CropOptions {
}
