package b.h.g
