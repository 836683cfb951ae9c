package com.ixdarix.unique.entry;

/**
 * The item type of the my-courses tab's answer list.
 */
public class MyList {
}
