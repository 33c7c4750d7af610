package app.ui.adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import t.v.a.n;

import x.i.a.h_2;

import kotlin.jvm.internal.Intrinsics;

public final class ListDiffer extends h_2 {

    public ListDiffer() {
        super(null, 0, null, 7);
    }

    /**
     * Diffs the current items against the new ones, stores the new items and
     * dispatches the resulting updates to this adapter.
     */
    public static void updateItems(ListDiffer adapter, List newItems, n.b diffCallback, int flags) {
        // A null adapter fails with a NullPointerException before any work is done.
        if (adapter == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        ListDiffCallback callback = new ListDiffCallback(adapter.a_4, newItems);
        int oldSize = callback.oldItems.size();
        int newSize = callback.newItems.size();
        ArrayList<n.f> snakes = new ArrayList<>();
        ArrayList<n.e> stack = new ArrayList<>();
        stack.add(new n.e(0, oldSize, 0, newSize));
        // Diagonal k is stored at index offset + k, so every k from -offset to offset has a slot.
        // For example, 3 old and 5 new items give offset 2 + 8 = 10 and arrays of 20. With two
        // empty lists both arrays have length 0 and no search runs.
        int offset = Math.abs(oldSize - newSize) + (oldSize + newSize);
        int arraySize = offset * 2;
        int[] forward = new int[arraySize];
        int[] backward = new int[arraySize];
        ArrayList<n.e> rangePool = new ArrayList<>();
        // Each range is split around its snake into a left part and a right part. Ranges that
        // yield no snake go back to the pool for reuse.
        while(!stack.isEmpty()) {
            n.e range = stack.remove(stack.size() - 1);
            int oldStart = range.a;
            int oldEnd = range.b;
            int newStart = range.c;
            int newEnd = range.d;
            int oldLength = oldEnd - oldStart;
            int newLength = newEnd - newStart;
            n.f snake = null;
            // When either side is empty there is no snake, and the range only needs insertions or
            // removals.
            if(oldLength >= 1 && newLength >= 1) {
                // middle snake search, forward and backward at the same time
                int delta = oldLength - newLength;
                // Rounds half of the total length up: 3 old and 2 new items give at most 3 steps.
                int maxSteps = (oldLength + newLength + 1) / 2;
                int fillStart = offset - maxSteps - 1;
                int fillEnd = offset + maxSteps + 1;
                Arrays.fill(forward, fillStart, fillEnd, 0);
                // Backward diagonals are centred on delta, so their slots shift by delta and start
                // at the old end.
                Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldLength);
                // When delta is odd, the two searches can only meet during a forward pass; when it
                // is even, only during a backward pass.
                boolean checkInForward = delta % 2 != 0;
                search:
                for(int step = 0; step <= maxSteps; step++) {
                    for(int k = -step; k <= step; k += 2) {
                        int x;
                        boolean removal;
                        // Extends from diagonal k+1 at the lower edge, or when k+1 has reached
                        // further than k-1; otherwise extends from k-1.
                        if(k == -step || (k != step && forward[offset + k - 1] < forward[offset + k + 1])) {
                            x = forward[offset + k + 1];
                            removal = false;
                        }
                        else {
                            x = forward[offset + k - 1] + 1;
                            removal = true;
                        }
                        int y = x - k;
                        // Diagonals extend only while b() matches, which is identity, so equal but
                        // distinct objects never match.
                        while(x < oldLength && y < newLength && callback.b(oldStart + x, newStart + y)) {
                            x++;
                            y++;
                        }
                        forward[offset + k] = x;
                        // Only diagonals that the previous backward pass already covered can
                        // overlap here.
                        if(checkInForward && k >= delta - step + 1 && k <= delta + step - 1
                                && forward[offset + k] >= backward[offset + k]) {
                            snake = new n.f();
                            snake.a = backward[offset + k];
                            snake.b = snake.a - k;
                            snake.c = forward[offset + k] - backward[offset + k];
                            snake.d = removal;
                            snake.e = false;
                            break search;
                        }
                    }
                    for(int k = -step; k <= step; k += 2) {
                        int backwardK = k + delta;
                        int x;
                        boolean removal;
                        if(backwardK == step + delta
                                || (backwardK != -step + delta && backward[offset + backwardK - 1] < backward[offset + backwardK + 1])) {
                            x = backward[offset + backwardK - 1];
                            removal = false;
                        }
                        else {
                            x = backward[offset + backwardK + 1] - 1;
                            removal = true;
                        }
                        int y = x - backwardK;
                        while(x > 0 && y > 0 && callback.b(oldStart + x - 1, newStart + y - 1)) {
                            x--;
                            y--;
                        }
                        backward[offset + backwardK] = x;
                        if(!checkInForward && backwardK >= -step && backwardK <= step
                                && forward[offset + backwardK] >= backward[offset + backwardK]) {
                            snake = new n.f();
                            snake.a = backward[offset + backwardK];
                            snake.b = snake.a - backwardK;
                            snake.c = forward[offset + backwardK] - backward[offset + backwardK];
                            snake.d = removal;
                            snake.e = true;
                            break search;
                        }
                    }
                }
                if(snake == null) {
                    // Reached only if every step runs without the two searches meeting.
                    throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                }
            }
            if(snake != null) {
                int snakeSize = snake.c;
                if(snakeSize > 0) {
                    snakes.add(snake);
                }
                // Snake coordinates were relative to the range; adding its start makes them
                // absolute.
                snake.a += range.a;
                snake.b += range.c;
                n.e left = rangePool.isEmpty() ? new n.e() : rangePool.remove(rangePool.size() - 1);
                left.a = range.a;
                left.c = range.c;
                // The left range ends at the snake. For a forward snake it also excludes the one
                // item of the step joined to the snake.
                if(snake.e) {
                    left.b = snake.a;
                    left.d = snake.b;
                }
                else if(snake.d) {
                    left.b = snake.a - 1;
                    left.d = snake.b;
                }
                else {
                    left.b = snake.a;
                    left.d = snake.b - 1;
                }
                stack.add(left);
                // For a backward snake, the joined step lies after it, so the right range skips
                // one old or one new item.
                if(snake.e) {
                    if(snake.d) {
                        range.a = snake.a + snake.c + 1;
                        range.c = snake.b + snake.c;
                    }
                    else {
                        range.a = snake.a + snake.c;
                        range.c = snake.b + snake.c + 1;
                    }
                }
                else {
                    range.a = snake.a + snake.c;
                    range.c = snake.b + snake.c;
                }
                stack.add(range);
            }
            else {
                rangePool.add(range);
            }
        }
        Collections.sort(snakes, n.a);
        n.c diffResult = new n.c(callback, snakes, forward, backward, false);
        Intrinsics.checkNotNullExpressionValue(diffResult, "DiffUtil.calculateDiff(cb, false)");
        adapter.e(newItems);
        t.v.a.b updateCallback = new t.v.a.b(adapter);
        t.v.a.c batchingCallback;
        if((Object) updateCallback instanceof t.v.a.c) {
            batchingCallback = (t.v.a.c) (Object) updateCallback;
        }
        else {
            batchingCallback = new t.v.a.c(updateCallback);
        }
        ArrayList<n.d> postponedUpdates = new ArrayList<>();
        int oldPosition = diffResult.e;
        int newPosition = diffResult.f;
        // Walking from the last snake to the first keeps every earlier position valid while
        // updates are dispatched.
        for(int snakeIndex = diffResult.a.size() - 1; snakeIndex >= 0; --snakeIndex) {
            n.f current = diffResult.a.get(snakeIndex);
            int size = current.c;
            int endOld = current.a + size;
            int endNew = current.b + size;
            // Old items between this snake's end and the previous snake's start have no match in
            // the new list.
            if(endOld < oldPosition) {
                int count = oldPosition - endOld;
                if(!diffResult.g) {
                    batchingCallback.c(endOld, count);
                }
                else {
                    for(int j = count - 1; j >= 0; --j) {
                        int position = endOld + j;
                        // Only the low five bits choose the case; the value shifted right by five
                        // identifies the postponed entry.
                        int flag = diffResult.b[position] & 0x1F;
                        if(flag == 0) {
                            batchingCallback.c(position, 1);
                            for(n.d update: postponedUpdates) {
                                // Each single removal moves every postponed position down by one.
                                update.b--;
                            }
                        }
                        else if(flag == 4 || flag == 8) {
                            n.d update = n.c.b(postponedUpdates, diffResult.b[position] >> 5, false);
                            batchingCallback.a(position, update.b - 1);
                            if(flag == 4) {
                                int changedPosition = update.b - 1;
                                if(diffResult.d == null) {
                                    throw null;
                                }
                                batchingCallback.d(changedPosition, 1, null);
                            }
                        }
                        else if(flag == 16) {
                            postponedUpdates.add(new n.d(position, position, true));
                        }
                        else {
                            throw new IllegalStateException("unknown flag for pos " + position + " " + Long.toBinaryString(flag));
                        }
                    }
                }
            }
            // New items between this snake's end and the previous snake's start are dispatched at
            // endOld.
            if(endNew < newPosition) {
                int count = newPosition - endNew;
                if(!diffResult.g) {
                    batchingCallback.b(endOld, count);
                }
                else {
                    for(int j = count - 1; j >= 0; --j) {
                        int position = endNew + j;
                        int flag = diffResult.c[position] & 0x1F;
                        if(flag == 0) {
                            batchingCallback.b(endOld, 1);
                            for(n.d update: postponedUpdates) {
                                // Each single insertion moves every postponed position up by one.
                                update.b++;
                            }
                        }
                        else if(flag == 4 || flag == 8) {
                            batchingCallback.a(n.c.b(postponedUpdates, diffResult.c[position] >> 5, true).b, endOld);
                            if(flag == 4) {
                                if(diffResult.d == null) {
                                    throw null;
                                }
                                batchingCallback.d(endOld, 1, null);
                            }
                        }
                        else if(flag == 16) {
                            postponedUpdates.add(new n.d(position, endOld, false));
                        }
                        else {
                            throw new IllegalStateException("unknown flag for pos " + position + " " + Long.toBinaryString(flag));
                        }
                    }
                }
            }
            // Inside a matched snake, only entries flagged 2 produce a one-item d() call.
            for(int j = size - 1; j >= 0; --j) {
                int position = current.a + j;
                if((diffResult.b[position] & 0x1F) == 2) {
                    if(diffResult.d == null) {
                        throw null;
                    }
                    batchingCallback.d(position, 1, null);
                }
            }
            // The gaps around the next snake are measured from this snake's start.
            oldPosition = current.a;
            newPosition = current.b;
        }
        batchingCallback.e();
    }


    public static final class ListDiffCallback extends n.b {
        public final List<Object> oldItems;
        public final List<Object> newItems;

        public ListDiffCallback(List<?> oldItems, List<?> newItems) {
            Intrinsics.checkNotNullParameter(oldItems, "oldList");
            Intrinsics.checkNotNullParameter(newItems, "newList");
            this.oldItems = (List<Object>) oldItems;
            this.newItems = (List<Object>) newItems;
        }

        @Override
        public boolean a(int oldItemPosition, int newItemPosition) {
            Object oldItem = this.oldItems.get(oldItemPosition);
            Object newItem = this.newItems.get(newItemPosition);
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean b(int oldItemPosition, int newItemPosition) {
            Object oldItem = this.oldItems.get(oldItemPosition);
            Object newItem = this.newItems.get(newItemPosition);
            // Identity comparison decides matches during the search, while a() compares items
            // through p.a.
            return oldItem == newItem;
        }
    }
}
