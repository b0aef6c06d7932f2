// Stand-in: the emoji2 span factory that app/data/TaggedHolder's emoji role checks is set.
package app.emoji

class EmojiSpanFactory
