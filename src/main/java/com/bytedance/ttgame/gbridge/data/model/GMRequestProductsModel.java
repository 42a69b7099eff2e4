/*
 * An immutable pair of the goods list and the accumulation list, kept as the references passed to
 * the constructor; either may be null or empty.
 */
package com.bytedance.ttgame.gbridge.data.model;

import java.util.List;

/**
 * The reply to a goods request: the goods and the top-up activities.
 */
public class GMRequestProductsModel {
    private final List<GMProductModel> goods;
    private final List<GMProductAccumulation> accumulations;

    public GMRequestProductsModel(List<GMProductModel> goods,
                                  List<GMProductAccumulation> accumulations) {
        this.goods = goods;
        this.accumulations = accumulations;
    }
}
