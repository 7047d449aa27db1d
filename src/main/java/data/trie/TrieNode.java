/*
 * Trie node: the default constructor allocates 256 empty child slots, and the int constructor
 * allocates none.
 */
package data.trie;

public final class TrieNode {

        public Object children;

        public int count;

        public int size;

        public TrieNode() {
            children = new TrieNode[256];
            count = 0;
            size = 0;
        }

        public TrieNode(int i) {
        }
    }
