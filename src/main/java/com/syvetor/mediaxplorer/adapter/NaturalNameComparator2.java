/*
 * Orders folder items by lowercased name so that numbers inside names compare by value, not
 * character by character. compare casts both arguments and hands them to compareNames, which walks
 * both names in step, using FolderItem.readChunk to take the next chunk from each. Each index
 * moves forward by the length of the chunk just read.
 */
package com.syvetor.mediaxplorer.adapter;

import java.util.Comparator;
import java.util.Locale;

final class NaturalNameComparator2 implements Comparator {

    public int compare(Object left, Object right)
    {
        return compareNames((FolderItem)left, (FolderItem)right);
    }

    // Natural name order (digit runs compare by length, then digit by digit), reversed
    public int compareNames(FolderItem item1, FolderItem item2)
    {
        // Reading item2 into name is what reverses the order. For example, item1 img2 and item2
        // img10 meet the chunks 10 and 2; the length difference is 1, so img10 sorts ahead of
        // img2.
        String name = item2.getName().toLowerCase(Locale.getDefault());
        String otherName = item1.getName().toLowerCase(Locale.getDefault());
        int length = name.length();
        int otherLength = otherName.length();
        int otherIndex = 0;
        int index = 0;
        do
        {
            // Once either name runs out, the full lengths decide, so a name that is a prefix of
            // the other sorts after it, and equal names give 0.
            if(index >= length || otherIndex >= otherLength)
                return length - otherLength;
            String chunk = FolderItem.readChunk(name, length, index);
            index += chunk.length();
            String otherChunk = FolderItem.readChunk(otherName, otherLength, otherIndex);
            otherIndex += otherChunk.length();
            int result;
            int chunkLength;
            if(FolderItem.isDigit(chunk.charAt(0)) && FolderItem.isDigit(otherChunk.charAt(0)))
            {
                chunkLength = chunk.length();
                // The longer digit run wins without comparing digits, and leading zeros count
                // toward its length, so 007 ranks above 12.
                result = chunkLength - otherChunk.length();
                if(result == 0)
                {
                    int position = 0;
                    do
                    {
                        if(position >= chunkLength)
                            break;
                        result = chunk.charAt(position) - otherChunk.charAt(position);
                        if(result != 0)
                            return result;
                        position++;
                    } while(true);
                }
            } else
            {
                // Two non-digit chunks, or a digit chunk against a non-digit chunk, fall back to
                // plain String ordering.
                result = chunk.compareTo(otherChunk);
            }
            if(result != 0)
                return result;
        } while(true);
    }

    NaturalNameComparator2()
    {

    }
}
