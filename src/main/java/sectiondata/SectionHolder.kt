package sectiondata

/** Wraps one raw section handed out by a TypedHolder source. */
class SectionHolder(@JvmField val section: RawSection)
