/*
 * Orders items by ascending Verse number, and an item that is not a Verse throws
 * ClassCastException.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.entity.Verse

import java.util.Comparator

class SaveGuideVerseComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as Verse).number, (o2 as Verse).number)
}
