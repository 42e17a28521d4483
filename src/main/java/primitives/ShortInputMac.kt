package primitives

/** The MAC for short inputs: the same contract as [crypto.MacFunction], under the name its callers use. */
typealias ShortInputMac = crypto.MacFunction
