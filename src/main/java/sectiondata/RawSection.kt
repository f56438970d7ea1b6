package sectiondata

/** A section as it comes from a source, before it is wrapped for the reader. */
class RawSection(@JvmField val id: Long, @JvmField val content: String?)
