/*
 * Ad-slot contract: load, show at a placement, release; a slot counts as available unless it
 * overrides isAvailable.
 */
package com.milafen.plankton.ads.types;

import com.milafen.plankton.ads.data.AdFormat;

public interface AdSlot {
  AdFormat getFormat();

  default boolean isAvailable() {
    return true;
  }

  void loadAd();

  void show(String placement);

  void release();
}
