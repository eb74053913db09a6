/*
 * Lazily skips the leading elements of a source sequence while the predicate holds and then yields
 * everything after, including later elements that match again. Each iterator call opens a fresh
 * source iterator inside a DropWhileIterator, whose dropState and nextItem carry at most one
 * look-ahead element. The predicate runs only during the first hasNext or next, on the dropped
 * elements and the first kept one.
 */
package unnamed;

import java.util.Iterator;

public final class DropWhileSequence<T> implements Sequence<T> {
   public final Sequence<T> source;
   public final Function1<T, Boolean> predicate;

   public DropWhileSequence(@NotNull Sequence<? extends T> sequence, @NotNull Function1<? super T, Boolean> predicate) {
      Intrinsics.checkParameterIsNotNull(sequence, "sequence");
      Intrinsics.checkParameterIsNotNull(predicate, "predicate");
      this.source = (Sequence<T>) sequence;
      this.predicate = (Function1<T, Boolean>) predicate;
   }

   @Override
   @NotNull
   public Iterator<T> iterator() {
      final class DropWhileIterator implements Iterator<T>, KMappedMarker {
         @NotNull
         public final Iterator<T> iterator;
         // -1: leading items not dropped yet, 1: nextItem holds the first kept item, 0: read the source directly
         public int dropState = -1;
         @Nullable
         public T nextItem;

         @NotNull
         public final Iterator<T> getIterator() {
            return this.iterator;
         }

         public final int getDropState() {
            return this.dropState;
         }

         public final void setDropState(int dropState) {
            this.dropState = dropState;
         }

         @Nullable
         public final T getNextItem() {
            return this.nextItem;
         }

         public final void setNextItem(@Nullable T nextItem) {
            this.nextItem = nextItem;
         }

         @Override
         public boolean hasNext() {
            if (this.dropState == -1) {
               this.advance();
            }

            // In state 0 the answer is simply the source's own hasNext.
            return this.dropState == 1 || this.iterator.hasNext();
         }

         @Override
         public T next() {
            if (this.dropState == -1) {
               this.advance();
            }

            if (this.dropState == 1) {
               T item = this.nextItem;
               // Clearing the field stops the iterator from keeping a reference to the returned
               // element.
               this.nextItem = null;
               this.dropState = 0;
               return item;
            } else {
               // After dropping, exhaustion is handled by the source iterator's next.
               return this.iterator.next();
            }
         }

         /**
          * Worked case: source [1, 2, 5, 1] with x < 3 drops 1 and 2, buffers 5 and sets state 1;
          * next returns 5 and switches to 0, so the final 1 comes straight from the source. An
          * all-matching source ends in state 0 with nothing buffered.
          */
         private final void advance() {
            while(this.iterator.hasNext()) {
               T element = this.iterator.next();
               if (!DropWhileSequence.this.predicate.invoke(element)) {
                  this.nextItem = element;
                  this.dropState = 1;
                  return;
               }
            }

            this.dropState = 0;
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }

         public DropWhileIterator() {
            this.iterator = DropWhileSequence.this.source.iterator();
         }
      }

      return new DropWhileIterator();
   }
}
