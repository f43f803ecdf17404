package b.h.i
