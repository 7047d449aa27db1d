package tracking

/** Event tracker handed to the MWC engine. kind is the slot it was made for. */
class Tracker(val kind: Int)
