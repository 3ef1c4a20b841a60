/*
 * Line reading and option matching over okio Buffers, plus a shared table of hex digit bytes.
 * selectPrefix walks an Options trie in step with the buffer's circular list of segments. It reads
 * bytes in place without consuming them. It returns the matched option index, or -1 for no match,
 * or -2 when selectTruncated is set and the bytes run out before a decision.
 */
package bytes;

import okio.Buffer;
import okio.Options;
import okio.Segment;

public abstract class BufferKt {
   /**
    * Encoded with TextCharsets.DEFAULT_CHARSET; for a single-byte charset, index i holds the digit
    * for value i, so index 10 holds 'a'.
    */
   private static final byte[] HEX_DIGIT_BYTES;

   static {
      byte[] digitBytes = "0123456789abcdef".getBytes(text.TextCharsets.DEFAULT_CHARSET);
      HEX_DIGIT_BYTES = digitBytes;
   }

   /**
    * Returns the shared array itself, so a write through it changes the table for every caller.
    */
   public static final byte[] getHexDigitBytes() {
      return HEX_DIGIT_BYTES;
   }

   /**
    * newline must be the offset of the line's final terminator byte; the line is read as UTF-8 and
    * the terminator is consumed too, e.g. "ab\r\n" with newline 3 reads "ab" and skips 2.
    */
   public static final String readUtf8Line(Buffer buffer, long newline) throws java.io.EOFException {
      String line;
      // The guard keeps getByte from reading offset -1 when the line is empty.
      if (newline > 0L) {
         // a '\r' right before the newline belongs to the line break
         if (buffer.getByte(newline - 1L) == 13) {
            line = buffer.readUtf8(newline - 1L);
            buffer.skip(2L);
            return line;
         }
      }

      // Plain case, e.g. "ab\n" with newline 2 reads "ab" and skips the single terminator byte.
      line = buffer.readUtf8(newline);
      buffer.skip(1L);
      return line;
   }

   /**
    * Each trie node opens with two ints, a scan-or-select count and an option index (-1 if none).
    * The rest of the node follows from the sign of that count.
    */
   public static final int selectPrefix(Buffer buffer, Options options, boolean selectTruncated) {
      Segment head = buffer.head;
      // An empty buffer can match nothing, so it reports truncation when asked and no match
      // otherwise.
      if (head == null) {
         byte result;
         if (!selectTruncated) {
            result = -1;
         } else {
            result = -2;
         }

         return result;
      }

      byte[] data = head.data;
      int pos = head.pos;
      int limit = head.limit;
      int[] trie = options.getTrie$okio();
      Segment segment = head;
      // Holds the last option seen to end at the bytes read so far; it is the answer when the trie
      // cannot go further.
      int prefixIndex = -1;
      int triePos = 0;

      navigate:
      while (true) {
         int scanOrSelect = trie[triePos++];
         int possiblePrefixIndex = trie[triePos++];
         if (possiblePrefixIndex != -1) {
            prefixIndex = possiblePrefixIndex;
         }

         // A null segment means the walk has come back around to head, so every buffered byte is
         // used.
         if (segment == null) {
            break;
         }

         int nextStep;
         int nextPos;
         if (scanOrSelect < 0) {
            // scan: each byte of the run has to match in order
            int trieLimit = scanOrSelect * -1 + triePos;

            // trieLimit is triePos plus the run length, e.g. count -3 at triePos 2 gives 5, so
            // trie[2..4] are compared and trie[5] holds the next step.
            while (true) {
               nextPos = pos + 1;
               int current = data[pos] & 0xff;
               int nextTriePos = triePos + 1;
               if (current != trie[triePos]) {
                  return prefixIndex;
               }

               boolean scanComplete = nextTriePos == trieLimit;

               // The segment list is circular, so arriving back at head means the buffer has no
               // bytes left.
               if (nextPos == limit) {
                  segment = segment.next;
                  nextPos = segment.pos;
                  limit = segment.limit;
                  data = segment.data;
                  if (segment == head) {
                     // The buffer ended inside a run, so the input is a cut-off option and the
                     // walk falls through to the truncation result.
                     if (!scanComplete) {
                        break navigate;
                     }

                     // The run ended exactly with the buffer: its next step is still taken, but no
                     // further bytes can be read.
                     segment = null;
                  }
               }

               if (scanComplete) {
                  nextStep = trie[nextTriePos];
                  break;
               }

               pos = nextPos;
               triePos = nextTriePos;
            }
         } else {
            // select: the next byte picks one of the branches
            nextPos = pos + 1;
            int current = data[pos] & 0xff;
            // Branch bytes sit at trie[triePos, selectLimit) and their next steps sit n ints
            // later, e.g. n=2 with bytes at 10 and 11 puts the steps at 12 and 13.
            int selectLimit = triePos + scanOrSelect;

            while (true) {
               // No branch byte matches, so the longest prefix seen is returned.
               if (triePos == selectLimit) {
                  return prefixIndex;
               }

               if (current == trie[triePos]) {
                  nextStep = trie[triePos + scanOrSelect];
                  if (nextPos == limit) {
                     segment = segment.next;
                     nextPos = segment.pos;
                     limit = segment.limit;
                     data = segment.data;
                     if (segment == head) {
                        segment = null;
                     }
                  }
                  break;
               }

               ++triePos;
            }
         }

         // A non-negative step is the index of a fully matched option. A negative step is the
         // negated trie position of the next node.
         if (nextStep >= 0) {
            return nextStep;
         }

         triePos = -nextStep;
         pos = nextPos;
      }

      // The walk reached the end of the buffer without a decision.
      if (selectTruncated) {
         return -2;
      }

      return prefixIndex;
   }
}
