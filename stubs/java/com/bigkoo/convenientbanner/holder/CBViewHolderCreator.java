// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): makes one Holder per banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
