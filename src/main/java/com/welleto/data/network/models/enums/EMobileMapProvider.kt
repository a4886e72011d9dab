/*
 * Map provider choice keyed by an integer code.
 */
package com.welleto.data.network.models.enums

enum class EMobileMapProvider(val value: Int) {
   PrimaryFirst(0),
   SecondaryOnly(1);

   companion object {
      /**
       * Unknown codes fall back to PrimaryFirst, so fromInt(5) gives PrimaryFirst.
       */
      fun fromInt(value: Int): EMobileMapProvider {
         return entries.find { it.value == value } ?: PrimaryFirst
      }
   }
}
