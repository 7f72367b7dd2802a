// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which is not served:
// makes one Holder per banner page; written from the app's callers.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {

    VH createHolder();
}
